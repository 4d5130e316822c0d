/*
 * Holds one immutable set of config values: a source, a list of items, a priority, a name, a
 * target and a start and end time. Values are gathered in the nested Builder. Its setters reject
 * null references, and build() checks that all seven were set before it calls the private
 * constructor. So every instance has non-null fields, and equals, hashCode and toString use them
 * without null checks. Equality is by value against any ConfigInfo, not only this class.
 */
package unnamed;

import java.util.List;

// Written for ConfigInfo, whose builder() calls it: the value class that AutoValue would generate (no processor runs here).
final class AutoValue_ConfigInfo extends ConfigInfo {
    private final SourceInfo source;
    /**
     * Holds the same reference the builder was given, with no copy made here. Later changes to
     * that list show through getItems, equals and hashCode.
     */
    private final List<ConfigItem> items;
    private final Integer priority;
    private final String name;
    private final TargetInfo target;
    private final long startTime;
    private final long endTime;

    /**
     * Private: instances come only from Builder.build, which has already checked every argument
     * for null.
     */
    private AutoValue_ConfigInfo(SourceInfo source, List<ConfigItem> items, Integer priority, String name,
            TargetInfo target, long startTime, long endTime) {
        this.source = source;
        this.items = items;
        this.priority = priority;
        this.name = name;
        this.target = target;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public SourceInfo getSource() {
        return source;
    }

    @Override
    public List<ConfigItem> getItems() {
        return items;
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public TargetInfo getTarget() {
        return target;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "ConfigInfo{source=" + source + ", items=" + items + ", priority=" + priority + ", name=" + name
                + ", target=" + target + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Tests against the ConfigInfo type, so another ConfigInfo implementation with equal
        // properties counts as equal; null fails the test and gives false.
        if (!(o instanceof ConfigInfo)) {
            return false;
        }
        ConfigInfo that = (ConfigInfo) o;
        // Fields are dereferenced directly because the builder guarantees none is null; the two
        // times compare as primitives.
        return source.equals(that.getSource()) && items.equals(that.getItems())
                && priority.equals(that.getPriority()) && name.equals(that.getName())
                && target.equals(that.getTarget()) && startTime == that.getStartTime()
                && endTime == that.getEndTime();
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 1000003 and XORs in the next property, so the
        // order of properties matters; int overflow just wraps.
        int h = 1000003;
        h = (h * 1000003) ^ source.hashCode();
        h = (h * 1000003) ^ items.hashCode();
        h = (h * 1000003) ^ priority.hashCode();
        h = (h * 1000003) ^ name.hashCode();
        h = (h * 1000003) ^ target.hashCode();
        // A long is folded to an int by XOR of its high and low 32 bits, as Long.hashCode does;
        // e.g. startTime 0x100000001 gives 1 ^ 0x100000001 = 0x100000000, which casts to 0.
        h = (h * 1000003) ^ (int) ((startTime >>> 32) ^ startTime);
        h = (h * 1000003) ^ (int) ((endTime >>> 32) ^ endTime);
        return h;
    }

    /**
     * Keeps values until build(); a setter checks only its own argument for null, and the set as a
     * whole is checked in build().
     */
    static final class Builder extends ConfigInfo.Builder {
        private SourceInfo source;
        private List<ConfigItem> items;
        private Integer priority;
        private String name;
        private TargetInfo target;
        /**
         * Boxed so that null can mark a time never set, which build() reports; a primitive would
         * default to 0 without notice.
         */
        private Long startTime;
        private Long endTime;

        Builder() {
        }

        @Override
        public ConfigInfo.Builder setSource(SourceInfo source) {
            if (source == null) {
                throw new NullPointerException("Null source");
            }
            this.source = source;
            return this;
        }

        @Override
        public ConfigInfo.Builder setItems(List<ConfigItem> items) {
            if (items == null) {
                throw new NullPointerException("Null items");
            }
            this.items = items;
            return this;
        }

        /**
         * Package-private, unlike the public setters, so only code in this package can set
         * priority and name.
         */
        @Override
        ConfigInfo.Builder setPriority(Integer priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        ConfigInfo.Builder setName(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public ConfigInfo.Builder setTarget(TargetInfo target) {
            if (target == null) {
                throw new NullPointerException("Null target");
            }
            this.target = target;
            return this;
        }

        @Override
        public ConfigInfo.Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        @Override
        public ConfigInfo.Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        /** Fails, naming them, when properties were left unset. */
        @Override
        public ConfigInfo build() {
            // Collects the name of every unset property, each with a leading space, so one failure
            // lists them all; e.g. with only name and target unset the message is "Missing
            // required properties: name target".
            String missing = "";
            if (source == null) {
                missing += " source";
            }
            if (items == null) {
                missing += " items";
            }
            if (priority == null) {
                missing += " priority";
            }
            if (name == null) {
                missing += " name";
            }
            if (target == null) {
                missing += " target";
            }
            if (startTime == null) {
                missing += " startTime";
            }
            if (endTime == null) {
                missing += " endTime";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The boxed times unbox here; the checks above have already thrown if either was null.
            return new AutoValue_ConfigInfo(source, items, priority, name, target, startTime, endTime);
        }
    }
}
