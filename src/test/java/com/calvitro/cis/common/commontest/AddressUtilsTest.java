/*
 * Unit tests for AddressUtils.getTwoLetterStateCode: a hyphenated code such as US-NY must yield
 * NY, and a bare two-letter code must come back unchanged.
 */
package com.calvitro.cis.common.commontest;

import com.calvitro.cis.common.utils.AddressUtils;

import org.junit.Assert;
import org.junit.Test;

public class AddressUtilsTest {

    @Test
    public void testGet2LetterStateCode(){

        String state = "US-NY";

        String result = AddressUtils.getTwoLetterStateCode(state);

        Assert.assertEquals("NY", result);

    }

    @Test
    public void testGet2LetterStateCodeWithTwoLetter(){

        // No hyphen here, so the expected result is the input itself.
        String state = "US";

        String result = AddressUtils.getTwoLetterStateCode(state);

        Assert.assertEquals("US", result);

    }

}
