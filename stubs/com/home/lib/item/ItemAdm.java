package com.home.lib.item;

/**
 * Stand-in for the maker's ad library: one ad entry of the remote ad list; fu holds the ad unit
 * id with "/" written as "hu".
 */
public class ItemAdm {
    public String fu;
}
