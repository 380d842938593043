/*
 * Unit tests checking that IsoCodesCountriesUtils.getIsoCode returns the two-letter code for a
 * country name in title or lower case, and returns a two-letter code given as input unchanged.
 */
package com.calvitro.cis.common.utils;

import static org.hamcrest.CoreMatchers.equalTo;
import static org.junit.Assert.assertThat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public class IsoCodesCountriesUtilsTest {

    @Test
    public void shouldGetGermany() {

        assertThat(IsoCodesCountriesUtils.getIsoCode("Germany"), equalTo("DE"));
        assertThat(IsoCodesCountriesUtils.getIsoCode("germany"), equalTo("DE"));
        assertThat(IsoCodesCountriesUtils.getIsoCode("DE"), equalTo("DE"));
    }

    @Test
    public void shouldGetFrance() {

        assertThat(IsoCodesCountriesUtils.getIsoCode("France"), equalTo("FR"));
        assertThat(IsoCodesCountriesUtils.getIsoCode("france"), equalTo("FR"));
        assertThat(IsoCodesCountriesUtils.getIsoCode("FR"), equalTo("FR"));
    }

    @Test
    public void shouldGetCodeDIvoire() {
        // Covers an upper-case name with an accented letter and an apostrophe, which must still
        // map to CI.
        assertThat(IsoCodesCountriesUtils.getIsoCode("CÔTE D'IVOIRE"), equalTo("CI"));
    }
}
