/*
 * Pairs HTTP status codes with the error texts used to document responses; each nested interface
 * holds one status as a code and a CONDITION string, for use in Enunciate response code
 * annotations.
 */
package com.calvitro.cis.web.utils;

/**
 * Fields in interfaces are implicitly public static final, so each value is a compile-time
 * constant and may appear inside annotation attributes.
 */
public interface EnunciateAnnotationConstants {

    /**
     * Every CONDITION begins with "CisDecision = ERROR", marking all eight statuses, from 403 up
     * to 504, as errors.
     */
    interface HTTP_504 {
        int code = 504;
        String CONDITION = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.";
    }

    interface HTTP_503 {
        int code = 503;
        String CONDITION = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay.";
    }

    interface HTTP_502 {
        int code = 502;
        String CONDITION = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result.";
    }

    interface HTTP_501 {
        int code = 501;
        String CONDITION = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported.";
    }

    interface HTTP_500 {
        int code = 500;
        String CONDITION = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request.";
    }

    interface HTTP_412 {
        int code = 412;
        String CONDITION = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request.";
    }

    interface HTTP_404 {
        int code = 404;
        String CONDITION = "CisDecision = ERROR - Not Found : Resource not found";
    }

    interface HTTP_403 {
        int code = 403;
        String CONDITION = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service";
    }
}
