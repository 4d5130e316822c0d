/*
 * Exposes the Java Class object that a container stands for.
 */
package unnamed;

/**
 * A declaration container that stands for one Java class (ReflectionClassRef).
 */
public interface ClassContainer {
    Class<?> getJClass();
}
