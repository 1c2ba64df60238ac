/*
 * Lombok-generated data holder, with builder, constructors, accessors, equals/hashCode and
 * toString, for an address, raw bytes, time, type codes and an optional payload.
 */
package com.prileren.BluetoothleTransfer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
class ClientUserData {
    String address;
    byte[] source;
    long time;
    int type;
    @Builder.Default
    Object data = null;
    int msgType;
}
