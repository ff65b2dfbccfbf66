/*
 * Servlet filter that runs once per request: it passes OPTIONS requests straight on, copies the
 * pwm-func and pwm-context headers into request attributes and, when a Bearer token is present,
 * turns its verified claims into a UserDetails stored as the user attribute. TokenUtils does the
 * signature and required-claim checks. The same functionality and context values tag every log
 * line this filter writes.
 */
package it.obderel.pwm.bffe.configuration.security;

import com.nimbusds.jwt.proc.BadJWTException;

import it.obderel.pwm.bffe.configuration.logging.Logger;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.text.ParseException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.http.HttpMethod;
import org.springframework.web.filter.OncePerRequestFilter;

public class RequestValidationFilter extends OncePerRequestFilter {

	public static final String BEARER_PREFIX = "Bearer ";
	private final Logger logger;
	private final String secret;

	public RequestValidationFilter(Logger logger, String secret) {
		this.logger = logger;
		this.secret = secret;
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws ServletException, IOException {
		// Preflight OPTIONS requests skip header copying, the token check and logging, so a
		// missing token never blocks them here.
		if (request.getMethod().equals(HttpMethod.OPTIONS.name())) {
			chain.doFilter(request, response);
			return;
		}

		String functionality = request.getHeader("pwm-func");
		String context = request.getHeader("pwm-context");
		// Attributes are set only for headers that are present, so later reads of these attributes
		// get null when a header is absent.
		if (functionality != null) {
			request.setAttribute("functionality", functionality);
		}
		if (context != null) {
			request.setAttribute("context", context);
		}

		String authorizationHeader = request.getHeader("Authorization");

		// startsWith is null-safe, so a missing header goes to the warn branch; the match is
		// case-sensitive, so "bearer abc" is also treated as having no token.
		if (StringUtils.startsWith(authorizationHeader, BEARER_PREFIX)) {
			String token = StringUtils.removeStart(authorizationHeader, BEARER_PREFIX);
			UserDetails user = retrieveUserDetails(token, functionality, context);
			request.setAttribute("user", user);
		} else {
			// A request with no token still continues down the chain, only without a user
			// attribute.
			logger.warn(functionality, context, "No Bearer token");
		}

		logger.info(functionality, context, "Validation filter executed for " + request.getRequestURI());

		chain.doFilter(request, response);
	}

	/**
	 * The casts expect id and legalEntityId to already be Long and the other named claims to be
	 * String; any other type raises ClassCastException, which the catch below does not cover.
	 */
	private UserDetails retrieveUserDetails(String token, String functionality, String context) {
		try {
			Map<String, Object> jwtClaims = TokenUtils.parseToken(token, secret);
			UserDetails user = new UserDetails();

			user.setId((Long) jwtClaims.get("id"));
			user.setCode((String) jwtClaims.get("code"));
			user.setLegalEntityId((Long) jwtClaims.get("legalEntityId"));
			user.setAbi((String) jwtClaims.get("abi"));
			user.setCin((String) jwtClaims.get("cin"));
			user.setType((String) jwtClaims.get("type"));
			user.setFirstName((String) jwtClaims.get("firstName"));
			user.setLastName((String) jwtClaims.get("lastName"));
			user.setStatus((String) jwtClaims.get("status"));
			user.setNickName((String) jwtClaims.get("nickName"));
			user.setPreferredLanguage((String) jwtClaims.get("preferredLanguage"));
			user.setTimezone((String) jwtClaims.get("timezone"));
			// entitlements is optional: it is copied only when it is a collection, with each
			// element cast to String; otherwise that field is left unset.
			if (jwtClaims.get("entitlements") instanceof Collection<?>) {
				List<String> entitlements = ((Collection<?>) jwtClaims.get("entitlements")).stream().map(obj -> (String) obj).toList();
				user.setEntitlements(entitlements);
			}

			return user;
		} catch (ParseException | BadJWTException e) {
			logger.error(functionality, context, ExceptionUtils.getStackTrace(e));
			throw new RuntimeException(e);
		}
	}
}
