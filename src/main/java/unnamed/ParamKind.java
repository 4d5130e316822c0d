/*
 * Two enum constants, each declared with an empty class body.
 */
package unnamed;

public enum ParamKind {
  DEFAULT {
  }, STRING {
  };
}
