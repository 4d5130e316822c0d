/*
 * A cancellation exception that carries the coroutine Job it belongs to. Equality and hashing
 * cover the message, the job and the cause. No stack trace is recorded.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {

  public final Job job;

  public JobCancellationException(String message, Throwable cause, Job job) {
    super(message);
    this.job = job;
    // With a null cause, initCause is never called, so the cause can still be set once later.
    if (cause != null) {
      initCause(cause);
    }
  }

  @Override
  public boolean equals(Object other) {
    if (other != this) {
      if (other instanceof JobCancellationException) {
        JobCancellationException that = (JobCancellationException) other;
        return Intrinsics.areEqual(that.getMessage(), getMessage()) && Intrinsics.areEqual(that.job, job) && Intrinsics.areEqual(that.getCause(), getCause());
      }
      return false;
    }
    return true;
  }

  @Override
  public Throwable fillInStackTrace() {
    // The trace is set to an empty array, so creating one of these costs no stack walk and
    // printing it shows no frames.
    setStackTrace(new StackTraceElement[0]);
    return this;
  }

  @Override
  public int hashCode() {
    String message = getMessage();
    // hashCode needs a non-null message and job: a null message fails this check and a null job
    // throws at the next line.
    Intrinsics.checkNotNull(message);
    // For message hash m, job hash j and cause hash c, the result is (m*31 + j)*31 + c, with c
    // being 0 when there is no cause.
    int result = ((message.hashCode() * 31) + job.hashCode()) * 31;
    Throwable cause = getCause();
    return result + (cause == null ? 0 : cause.hashCode());
  }

  @Override
  public String toString() {
    return super.toString() + "; job=" + job;
  }
}
