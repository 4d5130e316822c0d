/*
 * Wraps a Java class and a module name, both checked non-null at construction. Equality and
 * hashCode depend only on the class, so refs with the same class but different module names are
 * equal. toString adds a note that Kotlin reflection is not available.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ReflectionClassRef implements ClassContainer {
  private final Class<?> jClass;
  private final String moduleName;

  public ReflectionClassRef(Class<?> jClass, String moduleName) {
    Intrinsics.checkNotNullParameter(jClass, "jClass");
    Intrinsics.checkNotNullParameter(moduleName, "moduleName");
    this.jClass = jClass;
    this.moduleName = moduleName;
  }

  @Override
  public Class<?> getJClass() {
    return jClass;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ReflectionClassRef && Intrinsics.areEqual(getJClass(), ((ReflectionClassRef) o).getJClass());
  }

  @Override
  public int hashCode() {
    return getJClass().hashCode();
  }

  @Override
  public String toString() {
    return getJClass().toString() + " (Kotlin reflection is not available)";
  }
}
