/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.interactive.type.FaceDistance (SenseTime SenseID
 * interactive liveness, a vendor SDK; no registry here serves it): marks an int that holds a face
 * distance state.
 */
package com.sensetime.senseid.sdk.liveness.interactive.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FaceDistance {
}
