/*
 * Declares the single callback, resume(), through which a waiting request is told to continue.
 */
package unnamed;

// Written for ResumeRunnable, the copy that resumes it: a request waiting to go on.
interface PendingRequest {
    void resume();
}
