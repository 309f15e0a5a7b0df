package com.solrovik.justrss.ui.drawer;

/**
 * Reading the drawer sources failed.
 */
public class DrawerDataError extends DrawerDataResult {
}
