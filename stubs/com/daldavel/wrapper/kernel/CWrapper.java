/*
 * Stand-in for the game engine's Java base class. The engine is native, is not in this repository
 * and is not rebuilt here; CUserDefined extends this class and calls none of its members.
 */
package com.daldavel.wrapper.kernel;

public class CWrapper {
}
