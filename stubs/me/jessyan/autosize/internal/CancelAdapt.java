package me.jessyan.autosize.internal;

/** Stand-in for AndroidAutoSize's marker: a class that implements it opts out of screen adaptation. */
public interface CancelAdapt {
}
