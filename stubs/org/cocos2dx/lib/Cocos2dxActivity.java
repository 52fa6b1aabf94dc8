/*
 * Stand-in for the cocos2d-x engine's activity class: only its name is read, for log tags.
 */
package org.cocos2dx.lib;

/**
 * This class is empty here, while cocos2d-x's Cocos2dxActivity is an Activity.
 */
public class Cocos2dxActivity {
}
