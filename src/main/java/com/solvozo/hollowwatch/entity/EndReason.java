package com.solvozo.hollowwatch.entity;

/** Why an encounter ended. */
public enum EndReason {
    KILL, ESCAPE, PROTECTED, WOUNDED, DAYLIGHT, ABORT, COMMAND
}
