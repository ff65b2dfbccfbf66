/*
 * Static helper that parses a compact signed JWT, checks its HMAC signature against the shared
 * secret and then requires a fixed set of claims before returning them as a map. Malformed input
 * ends in ParseException, while a bad signature, an unusable key or a missing claim ends in
 * BadJWTException.
 */
package it.obderel.pwm.bffe.configuration.security;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.proc.SecurityContext;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.nimbusds.jwt.proc.BadJWTException;
import com.nimbusds.jwt.proc.DefaultJWTClaimsVerifier;

import java.text.ParseException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class TokenUtils {
	private TokenUtils() {}

	public static Map<String, Object> parseToken(String token, String secret) throws ParseException, BadJWTException {
		SignedJWT jwt = SignedJWT.parse(token);
		try {
			// MACVerifier throws JOSEException for a secret too short for HMAC; that case, like a
			// failed signature check, becomes BadJWTException.
			if (!jwt.verify(new MACVerifier(secret))) {
				throw new BadJWTException("Invalid signature");
			}
		} catch (JOSEException e) {
			throw new BadJWTException(e.getMessage(), e);
		}
		JWTClaimsSet jwtClaimsSet = jwt.getJWTClaimsSet();
		verifyClaims(jwtClaimsSet);
		return jwtClaimsSet.getClaims();
	}

	private static void verifyClaims(JWTClaimsSet jwtClaimsSet) throws BadJWTException {
		// Claims verifier with no exact-match claims and a set of required claims
		DefaultJWTClaimsVerifier<SecurityContext> claimsVerifier =
				new DefaultJWTClaimsVerifier<>(
						null,
						new HashSet<>(
								Arrays.asList(
										"id",
										"code",
										"legalEntityId",
										"abi",
										"cin",
										"type",
										"firstName",
										"lastName",
										"status"
								)
						)
				);

		// With no security context, this checks that each listed claim is present and that exp and
		// nbf, when set, are valid for the current time.
		claimsVerifier.verify(jwtClaimsSet, null);
	}
}
