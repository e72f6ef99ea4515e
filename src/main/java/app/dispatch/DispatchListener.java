/*
 * Single-method callback that receives a DispatchResult.
 */
package app.dispatch;

import app.result.DispatchResult;

public interface DispatchListener {
    public void dispatchResult(DispatchResult result);
}
