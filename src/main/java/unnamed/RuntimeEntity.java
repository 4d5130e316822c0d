/*
 * A read-only entity: the constructor stores its fields, and each getter replaces a missing value
 * with a default. The has methods tell an absent value from a present one.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

// Written for ValueConverter, which calls it: one entity of a script's stored form, typed 2 string, 3 number, 4 boolean, 5 statement.
final class RuntimeEntity {
    private final int type;
    private final String string;
    private final Double number;
    private final Boolean bool;
    private final String name;
    private final List<RuntimeEntity> statements;

    RuntimeEntity(int type, String string, Double number, Boolean bool, String name, List<RuntimeEntity> statements) {
        this.type = type;
        this.string = string;
        this.number = number;
        this.bool = bool;
        this.name = name;
        // A null list becomes the shared empty list, which rejects additions; a list that is
        // passed in is kept as is.
        this.statements = statements == null ? Collections.emptyList() : statements;
    }

    int getType() {
        return type;
    }

    boolean hasString() {
        return string != null;
    }

    String getString() {
        return string == null ? "" : string;
    }

    boolean hasNumber() {
        return number != null;
    }

    double getNumber() {
        return number == null ? 0.0d : number;
    }

    boolean hasBoolean() {
        return bool != null;
    }

    boolean getBoolean() {
        // TRUE.equals maps both false and null to false; hasBoolean separates the two.
        return Boolean.TRUE.equals(bool);
    }

    List<RuntimeEntity> getStatementList() {
        // Returns the stored list itself, so changes made through it are visible to every holder.
        return statements;
    }

    String getName() {
        return name == null ? "" : name;
    }
}
