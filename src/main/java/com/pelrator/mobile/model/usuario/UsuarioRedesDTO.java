/*
 * Holds one user's link to an account on an external network: the local user id, the provider and
 * uid, a username, and a token pair for Twitter. TipoRedDTO names the two networks and gives each
 * a lowercase field string.
 */
package com.pelrator.mobile.model.usuario;

public class UsuarioRedesDTO {

	/**
	 * Each constant keeps a lowercase string, read through getCampo. For example, TWITTER.name()
	 * gives "TWITTER" while TWITTER.getCampo() gives "twitter".
	 */
	public enum TipoRedDTO {

		TWITTER("twitter"), FACEBOOK("facebook");

		/**
		 * Only the constructor assigns this field, so each constant's value stays fixed.
		 */
		private String campo;

		private TipoRedDTO(String campo) {
			this.campo = campo;
		}

		public String getCampo() {
			return campo;
		}

	}

	/**
	 * The id is a String while idUsuario is an Integer, so the two are separate values.
	 */
	private String id;
	private Integer idUsuario;
	/**
	 * The provider is a plain string, and nothing here ties it to TipoRedDTO or rejects other
	 * values.
	 */
	private String oauth_provider;
	private String oauth_uid;
	/**
	 * Token fields exist only for Twitter, and this class has no Facebook counterpart for them.
	 */
	private String twitter_oauth_token;
	private String twitter_oauth_token_secret;
	private String username;

	public String getId() {
		return id;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public String getOauth_provider() {
		return oauth_provider;
	}

	public String getOauth_uid() {
		return oauth_uid;
	}

	public String getTwitter_oauth_token() {
		return twitter_oauth_token;
	}

	public String getTwitter_oauth_token_secret() {
		return twitter_oauth_token_secret;
	}

	public String getUsername() {
		return username;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setOauth_provider(String oauth_provider) {
		this.oauth_provider = oauth_provider;
	}

	public void setOauth_uid(String oauth_uid) {
		this.oauth_uid = oauth_uid;
	}

	public void setTwitter_oauth_token(String twitter_oauth_token) {
		this.twitter_oauth_token = twitter_oauth_token;
	}

	public void setTwitter_oauth_token_secret(String twitter_oauth_token_secret) {
		this.twitter_oauth_token_secret = twitter_oauth_token_secret;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
