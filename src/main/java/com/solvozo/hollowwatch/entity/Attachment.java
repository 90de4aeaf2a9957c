/*
 * byId maps 1 to CEILING, 2 to WALL, and any other value to FLOOR.
 */
package com.solvozo.hollowwatch.entity;

/** Superficie de acople. */
public enum Attachment {
    FLOOR, CEILING, WALL;

    public static Attachment byId(int id) {
        return id == 1 ? CEILING : id == 2 ? WALL : FLOOR;
    }
}
