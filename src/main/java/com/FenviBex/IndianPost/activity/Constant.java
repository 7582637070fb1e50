package com.FenviBex.IndianPost.activity;

/**
 * Shared marker of the screens and adapters of the app; none of them reads a member of it.
 */
public interface Constant {
}
