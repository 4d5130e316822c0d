/*
 * The id is nullable, so readers must handle a document without one.
 */
package unnamed

/**
 * Gives the id of the document that a confirmation refers to.
 */
interface DocumentIdProvider {
    val id: Long?
}
