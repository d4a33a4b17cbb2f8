/* Stand-in for the Adjust SDK's AdjustSessionFailure: nothing here produces one; the listener type needs it. */
package com.adjust.sdk;

public class AdjustSessionFailure {
}
