/*
 * Declares an empty adapter class with no members.
 */
package com.pelrator.mobile.adapters;

public class LeaguesDayStickyAdapter {

}
