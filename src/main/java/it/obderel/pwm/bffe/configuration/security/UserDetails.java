/*
 * Carries the identity of the caller of a request. The security test shows an instance stored as
 * the request attribute "user", with each field filled from the Bearer token claim of the same
 * name, and no instance at all when the request has no Bearer token. It is a plain mutable bean
 * with no validation, equality or hash code of its own, so two instances with identical data are
 * still unequal.
 */
package it.obderel.pwm.bffe.configuration.security;

import java.util.List;

/**
 * The user of a request, read from the claims of its Bearer token.
 */
public class UserDetails {

	private Long id;
	private String code;
	/**
	 * Boxed like id, so the getter can return null and unboxing it into a long would throw.
	 */
	private Long legalEntityId;
	private String abi;
	private String cin;
	private String type;
	private String firstName;
	private String lastName;
	/**
	 * The security test shows that a token without a status claim is rejected before the user is
	 * set.
	 */
	private String status;
	private String nickName;
	private String preferredLanguage;
	private String timezone;
	/**
	 * The setter stores the given list itself and the getter hands back that same list, so a
	 * change made through either reference shows in both.
	 */
	private List<String> entitlements;

	public Long getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public Long getLegalEntityId() {
		return legalEntityId;
	}

	public String getAbi() {
		return abi;
	}

	public String getCin() {
		return cin;
	}

	public String getType() {
		return type;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getStatus() {
		return status;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPreferredLanguage() {
		return preferredLanguage;
	}

	public String getTimezone() {
		return timezone;
	}

	public List<String> getEntitlements() {
		return entitlements;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLegalEntityId(Long legalEntityId) {
		this.legalEntityId = legalEntityId;
	}

	public void setAbi(String abi) {
		this.abi = abi;
	}

	public void setCin(String cin) {
		this.cin = cin;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPreferredLanguage(String preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setEntitlements(List<String> entitlements) {
		this.entitlements = entitlements;
	}
}
