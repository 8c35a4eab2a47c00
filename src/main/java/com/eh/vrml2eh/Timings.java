package com.eh.vrml2eh;

/**
 * Just a struct for collecting timing info.
 */

public class Timings {

    public long parsingTime;
    public long traversalTime;
    public long translationTime;

    public Timings() {
	parsingTime = 0;
	traversalTime = 0;
	translationTime = 0;
    }
}
