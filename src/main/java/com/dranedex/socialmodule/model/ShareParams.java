package com.dranedex.socialmodule.model;

/**
 * Parameters a login configuration carries for its platform. No login flow reads any yet.
 */
public class ShareParams {
}
