/*
 * Named group of RecommendUser entries.
 */
package com.velmerex.data.model;

import java.util.List;

public class RecommendGroup {
    public String name;
    public List<RecommendUser> users;
}
