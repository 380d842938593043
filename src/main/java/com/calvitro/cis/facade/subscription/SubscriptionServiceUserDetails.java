/*
 * Hands a tenant user's fixed name and password to Spring Security as a UserDetails. No authority
 * is granted, and every account status check reports the account as usable.
 */
package com.calvitro.cis.facade.subscription;

import java.util.Collection;
import java.util.Collections;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * A tenant's user as the subscription service knows it: its name and password, with no authorities.
 */
public class SubscriptionServiceUserDetails implements UserDetails {

  private static final long serialVersionUID = -2207153958917442542L;

  private final String username;
  private final String password;

  public SubscriptionServiceUserDetails(final String username, final String password) {
    this.username = username;
    this.password = password;
  }

  @Override
  public Collection<? extends GrantedAuthority> getAuthorities() {
    // The empty list means the user holds no role or authority at all.
    return Collections.emptyList();
  }

  @Override
  public String getPassword() {
    return password;
  }

  @Override
  public String getUsername() {
    return username;
  }

  /**
   * This check and the three below return true whatever the data, so account status never blocks
   * this user; only the name and password can.
   */
  @Override
  public boolean isAccountNonExpired() {
    return true;
  }

  @Override
  public boolean isAccountNonLocked() {
    return true;
  }

  @Override
  public boolean isCredentialsNonExpired() {
    return true;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
