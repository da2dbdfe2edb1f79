// Stand-in for the banner ad service's placements.
package com.mivorio.dev795507.app1022035;

public enum AdSlots {
    CONTENT
}
