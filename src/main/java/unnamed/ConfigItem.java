package unnamed;

// Written for ConfigInfo, which names it as a property type; no members are called.
public interface ConfigItem {
}
