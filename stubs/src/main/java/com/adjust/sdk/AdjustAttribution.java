/* Stand-in for the Adjust SDK's AdjustAttribution: nothing here produces one; the listener type needs it. */
package com.adjust.sdk;

public class AdjustAttribution {
}
