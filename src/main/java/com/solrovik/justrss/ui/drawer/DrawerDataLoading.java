package com.solrovik.justrss.ui.drawer;

/**
 * One of the drawer sources has no value yet.
 */
public class DrawerDataLoading extends DrawerDataResult {
}
