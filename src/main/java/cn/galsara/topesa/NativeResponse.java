/*
 * Parses a native bridge reply, throwing CertApiException on a nonzero code and otherwise keeping
 * its integer or string value.
 */
package cn.galsara.topesa;

final class NativeResponse {
    // Native replies have the form "<code>;t=<type>;<value>" with fixed-width prefixes
    NativeResponse(String nativeResponse) throws CertApiException
    {
        String[] splitedNativeRsp = nativeResponse.split(";");

        int errCode = Integer.valueOf(splitedNativeRsp[0].substring(3));

        if (errCode != 0)
            throw new CertApiException(TCAErrCode.genNativeRetCode(errCode));


        // Only one field is ever set; a string reply leaves intValue at 0, and an int reply leaves
        // strValue null.
        if (splitedNativeRsp[1].equals("t=int")) {
            this.intValue = Integer.valueOf(splitedNativeRsp[2].substring(2));
        } else {
            this.strValue = splitedNativeRsp[2].substring(2);
        }
    }

    int intValue;
    String strValue;

}
