package com.meltevo.mdl;

/**
 * Answer of an Interface call that no screen makes; it holds no field that the app reads.
 */
public class Increment {
}
