/*
 * Declares a persisted location record keyed by postal code, holding place names, region codes,
 * time zone data and coordinates, all as strings. Each AttributeType constant pairs this type with
 * the lowercase attribute key of one property, and the query classes use the same keys
 * "postalcode", "countryname" and "cityname" as raw strings in their criteria. Constraints sit on
 * the getters: every value is limited to 255 characters, and only the postal code must be
 * non-null. Being an interface, instances come from the persistence manager's create method and
 * are then filled through the setters.
 */
package com.calvitro.cis.persistence.model;

import com.calvitro.kernel.api.AttributeType;
import com.calvitro.kernel.api.ManagedObject;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public interface Geolocation extends ManagedObject {
  /**
   * Type code for this managed type, equal to the interface name.
   */
  public static final String _TYPECODE = "Geolocation";

  // Attributes keys
  public static final AttributeType<Geolocation, String> UTC = new AttributeType<Geolocation, String>("utc");
  /**
   * Coordinates are kept as text, so nothing here checks them beyond the 255-character limit.
   */
  public static final AttributeType<Geolocation, String> LATITUDE = new AttributeType<Geolocation, String>("latitude");
  public static final AttributeType<Geolocation, String> TIMEZONE = new AttributeType<Geolocation, String>("timezone");
  public static final AttributeType<Geolocation, String> CITYTYPE = new AttributeType<Geolocation, String>("citytype");
  public static final AttributeType<Geolocation, String> COUNTYNAME = new AttributeType<Geolocation, String>(
      "countyname");
  public static final AttributeType<Geolocation, String> COUNTRYNAME = new AttributeType<Geolocation, String>(
      "countryname");
  public static final AttributeType<Geolocation, String> POSTALTYPE = new AttributeType<Geolocation, String>(
      "postaltype");
  public static final AttributeType<Geolocation, String> PROVINCEABBR = new AttributeType<Geolocation, String>(
      "provinceabbr");
  public static final AttributeType<Geolocation, String> COUNTYFIPS = new AttributeType<Geolocation, String>("countyfips");
  public static final AttributeType<Geolocation, String> CITYNAME = new AttributeType<Geolocation, String>("cityname");
  public static final AttributeType<Geolocation, String> MSACODE = new AttributeType<Geolocation, String>("msacode");
  public static final AttributeType<Geolocation, String> DST = new AttributeType<Geolocation, String>("dst");
  public static final AttributeType<Geolocation, String> LONGITUDE = new AttributeType<Geolocation, String>("longitude");
  public static final AttributeType<Geolocation, String> PROVINCENAME = new AttributeType<Geolocation, String>(
      "provincename");
  public static final AttributeType<Geolocation, String> AREACODE = new AttributeType<Geolocation, String>("areacode");
  /**
   * The query classes match this key by equality against the caller's postal code, after any
   * reformatting they apply.
   */
  public static final AttributeType<Geolocation, String> POSTALCODE = new AttributeType<Geolocation, String>("postalcode");
  public static final AttributeType<Geolocation, String> STATEFIPS = new AttributeType<Geolocation, String>("statefips");

  @Size(max = 255)
  public String getCountryname();

  /**
   * The postal code is the only attribute that may not be null; the others may be left unset.
   */
  @NotNull
  @Size(max = 255)
  public String getPostalcode();

  @Size(max = 255)
  public String getPostaltype();

  @Size(max = 255)
  public String getCityname();

  @Size(max = 255)
  public String getCitytype();

  @Size(max = 255)
  public String getCountyname();

  @Size(max = 255)
  public String getCountyfips();

  @Size(max = 255)
  public String getProvincename();

  @Size(max = 255)
  public String getProvinceabbr();

  @Size(max = 255)
  public String getStatefips();

  @Size(max = 255)
  public String getMsacode();

  @Size(max = 255)
  public String getAreacode();

  @Size(max = 255)
  public String getTimezone();

  @Size(max = 255)
  public String getUtc();

  @Size(max = 255)
  public String getDst();

  @Size(max = 255)
  public String getLatitude();

  @Size(max = 255)
  public String getLongitude();

  /**
   * Setters take values without checks; the constraints on the getters apply only when the bean is
   * validated, not at set time.
   */
  public void setCountryname(String countryname);

  public void setPostalcode(String postalcode);

  public void setPostaltype(String postaltype);

  public void setCityname(String cityname);

  public void setCitytype(String citytype);

  public void setCountyname(String countyname);

  public void setCountyfips(String countyfips);

  public void setProvincename(String provincename);

  public void setProvinceabbr(String provinceabbr);

  public void setStatefips(String statefips);

  public void setMsacode(String msacode);

  public void setAreacode(String areacode);

  public void setTimezone(String timezone);

  public void setUtc(String utc);

  public void setDst(String dst);

  public void setLatitude(String latitude);

  public void setLongitude(String longitude);
}
