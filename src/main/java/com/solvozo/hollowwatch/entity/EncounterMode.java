package com.solvozo.hollowwatch.entity;

/** How the Hollowwatch is pursuing its current quarry. */
public enum EncounterMode {
    STALK,
    HUNT
}
