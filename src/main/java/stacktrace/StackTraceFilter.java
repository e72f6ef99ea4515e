/*
 * Takes an array of stack frames and returns the frames to keep.
 */
package stacktrace;

public interface StackTraceFilter {
    StackTraceElement[] filterFrames(StackTraceElement[] frames);
}
