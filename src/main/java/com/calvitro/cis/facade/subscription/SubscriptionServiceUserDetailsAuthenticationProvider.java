/*
 * Authenticates users for Spring Security by building a SubscriptionServiceUserDetails from the
 * submitted username and credentials. The base class's authentication flow calls retrieveUser
 * first and then passes the returned details to additionalAuthenticationChecks, whose body here is
 * empty. The subscription data is held for injection through a setter that Spring must call.
 */
package com.calvitro.cis.facade.subscription;

import com.calvitro.cis.common.utils.SubscriptionServiceData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.AbstractUserDetailsAuthenticationProvider;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;

public class SubscriptionServiceUserDetailsAuthenticationProvider extends AbstractUserDetailsAuthenticationProvider {

  private static final Logger LOG = LoggerFactory.getLogger(SubscriptionServiceUserDetailsAuthenticationProvider.class);

  private SubscriptionServiceData subscriptionServiceData;

  @Override
  protected UserDetails retrieveUser(String username, UsernamePasswordAuthenticationToken authentication) throws AuthenticationException {
    LOG.debug("Retrieving user details for {} from subscription service", username);
    // Credentials must be non-null, since toString is called on them directly; the presented
    // password becomes the password of the returned details.
    String presentedPassword = authentication.getCredentials().toString();
    return new SubscriptionServiceUserDetails(username, presentedPassword);
  }

  @Override
  protected void additionalAuthenticationChecks(UserDetails userDetails, UsernamePasswordAuthenticationToken authentication) throws AuthenticationException {
  }

  public SubscriptionServiceData getSubscriptionServiceData() {
    return subscriptionServiceData;
  }

  @Required
  public void setSubscriptionServiceData(SubscriptionServiceData subscriptionServiceData) {
    this.subscriptionServiceData = subscriptionServiceData;
  }
}
