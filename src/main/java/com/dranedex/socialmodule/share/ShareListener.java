package com.dranedex.socialmodule.share;

/**
 * The same three outcomes as ShareCallback, under the name the profile share uses.
 */
public interface ShareListener extends ShareCallback {
}
