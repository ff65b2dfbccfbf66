/*
 * Drives the request validation filter end to end through MockMvc, with the JWT secret fixed to a
 * known value. Tokens are built and HMAC-signed here with the same claims that UserDetails holds.
 * A valid token on a /v1 request must produce a fully populated user in the "user" attribute. It
 * must also copy the pwm-func and pwm-context headers into attributes and log one structured line.
 * A request without a Bearer header passes with no user. A token lacking the status claim, a token
 * signed with another key, or a string that is not a JWS each fail the request, with the
 * underlying exception kept as the cause. OPTIONS requests and a /v2 path see no filter effect at
 * all.
 */
package it.obderel.pwm.bffe.configuration.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.nimbusds.jwt.proc.BadJWTException;

import java.text.ParseException;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Fixing the secret property lets the test sign tokens with the key the application verifies
 * against.
 */
@SpringBootTest(properties = "pwm.jwt.secret=" + RequestValidationFilterTest.SECRET)
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class RequestValidationFilterTest {

	/**
	 * Its 32 ASCII characters give 32 × 8 = 256 key bits, the minimum MACSigner accepts for HS256.
	 */
	static final String SECRET = "0123456789abcdef0123456789abcdef";

	@Autowired
	private MockMvc mockMvc;

	/**
	 * withStatus false leaves out the status claim, giving a correctly signed token that must
	 * still be rejected. secret picks the signing key, so a key other than the configured one can
	 * be used.
	 */
	private static String token(boolean withStatus, String secret) throws Exception {
		JWTClaimsSet.Builder claims = new JWTClaimsSet.Builder()
				.claim("id", 7L)
				.claim("code", "U7")
				.claim("legalEntityId", 3L)
				.claim("abi", "01234")
				.claim("cin", "X")
				.claim("type", "EMPLOYEE")
				.claim("firstName", "Anna")
				.claim("lastName", "Rossi")
				.claim("nickName", "anna")
				.claim("preferredLanguage", "it")
				.claim("timezone", "Europe/Rome")
				.claim("entitlements", List.of("read", "write"));
		if (withStatus) {
			claims.claim("status", "ACTIVE");
		}
		// Signed with HS256, then serialized to the compact header.payload.signature form that
		// follows "Bearer " in the header.
		SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims.build());
		jwt.sign(new MACSigner(secret));
		return jwt.serialize();
	}

	@Test
	void bearerTokenBecomesUserAndIsLogged(CapturedOutput output) throws Exception {
		// getRequest returns the request as the filter left it, so attributes the filter set can
		// be read after the call.
		MockHttpServletRequest request = mockMvc.perform(get("/v1/users")
						.header("Authorization", "Bearer " + token(true, SECRET))
						.header("pwm-func", "search")
						.header("pwm-context", "ctx-1"))
				.andReturn().getRequest();

		UserDetails user = (UserDetails) request.getAttribute("user");
		assertThat(user.getId()).isEqualTo(7L);
		assertThat(user.getCode()).isEqualTo("U7");
		assertThat(user.getLegalEntityId()).isEqualTo(3L);
		assertThat(user.getAbi()).isEqualTo("01234");
		assertThat(user.getCin()).isEqualTo("X");
		assertThat(user.getType()).isEqualTo("EMPLOYEE");
		assertThat(user.getFirstName()).isEqualTo("Anna");
		assertThat(user.getLastName()).isEqualTo("Rossi");
		assertThat(user.getStatus()).isEqualTo("ACTIVE");
		assertThat(user.getNickName()).isEqualTo("anna");
		assertThat(user.getPreferredLanguage()).isEqualTo("it");
		assertThat(user.getTimezone()).isEqualTo("Europe/Rome");
		assertThat(user.getEntitlements()).containsExactly("read", "write");
		assertThat(request.getAttribute("functionality")).isEqualTo("search");
		assertThat(request.getAttribute("context")).isEqualTo("ctx-1");
		// The log line lists its fields in a fixed order: area, scope and module are constant,
		// while functionality and context come from the headers.
		assertThat(output).contains("area=\"pwm\" scope=\"bffe\" module=\"bffe\" functionality=\"search\" context=\"ctx-1\" "
				+ "message=\"Validation filter executed for /v1/users\"");
	}

	@Test
	void requestWithoutBearerGoesOnWithoutUser(CapturedOutput output) throws Exception {
		MockHttpServletRequest request = mockMvc.perform(get("/v1/users").header("pwm-func", "search"))
				.andReturn().getRequest();

		assertThat(request.getAttribute("user")).isNull();
		// With no pwm-context header, the context field is absent from the log line, so
		// functionality is followed directly by message.
		assertThat(output).contains("functionality=\"search\" message=\"No Bearer token\"");
	}

	@Test
	void invalidTokensFailTheRequest(CapturedOutput output) throws Exception {
		// The missing status claim alone makes a correctly signed token fail. MockMvc rethrows the
		// failure with the BadJWTException as its cause.
		assertThatThrownBy(() -> mockMvc.perform(get("/v1/users").header("Authorization", "Bearer " + token(false, SECRET))))
				.isInstanceOf(RuntimeException.class).hasCauseInstanceOf(BadJWTException.class);
		// The failure is logged at ERROR level. The exception class appears in the message, the
		// text mentions the status claim, and the stack trace follows as tab-indented "at" lines.
		assertThat(output).contains("ERROR").contains("message=\"com.nimbusds.jwt.proc.BadJWTException")
				.contains("status").contains("\tat ");

		// Upper-casing the secret turns a–f into A–F, which changes the key bytes while keeping 32
		// characters, so the signature does not match. The test expects a BadJWTException cause
		// here too.
		assertThatThrownBy(() -> mockMvc.perform(get("/v1/users").header("Authorization", "Bearer " + token(true, SECRET.toUpperCase()))))
				.isInstanceOf(RuntimeException.class).hasCauseInstanceOf(BadJWTException.class);

		// A value that cannot be parsed as a signed JWT fails with a ParseException cause instead.
		assertThatThrownBy(() -> mockMvc.perform(get("/v1/users").header("Authorization", "Bearer not-a-jws")))
				.isInstanceOf(RuntimeException.class).hasCauseInstanceOf(ParseException.class);
	}

	@Test
	void optionsAndPathsOutsideV1AreNotFiltered() throws Exception {
		// An unparseable token does not fail a preflight request, and no functionality attribute
		// appears, so the filter does nothing for OPTIONS.
		MockHttpServletRequest preflight = mockMvc.perform(options("/v1/users")
						.header("Authorization", "Bearer not-a-jws").header("pwm-func", "search"))
				.andReturn().getRequest();
		assertThat(preflight.getAttribute("functionality")).isNull();

		// A /v2 path behaves the same way despite the bad token and the pwm-func header.
		MockHttpServletRequest other = mockMvc.perform(get("/v2/users")
						.header("Authorization", "Bearer not-a-jws").header("pwm-func", "search"))
				.andReturn().getRequest();
		assertThat(other.getAttribute("functionality")).isNull();
	}
}
