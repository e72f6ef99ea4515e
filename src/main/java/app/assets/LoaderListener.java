package app.assets;

import java.io.Serializable;

/**
 * Callback interface for asset file loading.
 */
public interface LoaderListener {

  /**
   * Receives the code and payload given to notifyListener, on the loader's executor.
   */
  void onEvent(int event, Serializable data);

  /**
   * Called when an asset is stored compressed.
   */
  void onFailed();
}
