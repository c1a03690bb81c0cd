/*
 * Immutable: the target name is set once in the constructor and only read back, so a posted event
 * cannot be retargeted.
 */
package com.quatafen.shoptask.event;

/**
 * Asks one screen to reload: each subscriber acts only when the target class name is its own
 * class's name.
 */
public class RefreshEvent {

    private final String targetClass;

    public RefreshEvent(String targetClass) {
        this.targetClass = targetClass;
    }

    public String getTargetClass() {
        return targetClass;
    }
}
