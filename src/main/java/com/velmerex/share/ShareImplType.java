package com.velmerex.share;

/**
 * Declares no members; an empty interface that other types can implement.
 */
public interface ShareImplType {
}
