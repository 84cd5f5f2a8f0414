package com.weltetia.cleanmvp.presenter;

/**
 * Stand-in for the host app's MVP navigator base: the screens' navigators extend it.
 */
public class BaseNavigator {
}
