package org.cocos2dx.lib;

import co.jaldera.extension.OnCommandEventListener;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;

/* Empty implementation: every call is ignored. */
class IResourceLoader$1
  implements IResourceLoader
{
  /**
   * Every method body is empty, so calls return at once; listeners passed in are never invoked, so
   * a caller waiting on a callback from this loader will not get one.
   */
  public void addSpritesByResDir(String resDir, String name, boolean flag) {}
  
  public void addSpritesByResZip(String resZip, String name, boolean flag) {}
  
  public void changeFontInfo(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, OnScreenShootListener listener) {}
  
  /**
   * The OnReplaceSenceListener is dropped without being called.
   */
  public void loadResDirAysc(String resDir, boolean flag, OnReplaceSenceListener listener) {}
  
  public void loadResZipAysc(String resZip) {}
  
  public void loadUnlockResDirAysc(String resDir, boolean flag, int value) {}
  
  public void screenShoot(String[] args, OnScreenShootListener listener) {}
  
  public void sendCommandEvent(String command, String[] args, OnCommandEventListener listener) {}
}
