/*
 * Checks whether an e-mail or a nick is still free. One value given at construction is sent either
 * as the mail field of the Usuario/mailLibre operation or as the nick field of Usuario/nickLibre,
 * and the reply is read as a ResponseLibreUsuarioDTO. Both checks go through sendRequestPost,
 * which rebuilds headers and template, posts the form and rejects replies other than 200. Each
 * caller turns a client error whose message contains 401 into UnauthorizedException.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.usuario.ResponseLibreUsuarioDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import lombok.SneakyThrows;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServiciosLibreDeUsuario extends ServiciosBasePelraTor {

  /**
   * Holds either an e-mail or a nick; which one it is depends only on which check method is
   * called.
   */
  private String _nickOrMail = null;

  public ServiciosLibreDeUsuario(final Locale locale, String nickOrMail)
  {
    super(locale);

    this._nickOrMail = nickOrMail;
  }

  @SneakyThrows
  private ResponseLibreUsuarioDTO sendRequestPost(String url, String[] nomCampos, Object[] valores) {
    ResponseEntity<ResponseLibreUsuarioDTO> respuesta = null;

    try {
      this.createHttpHeadersAndRestTemplate(true);
      this.agregarCabeceras(getRequestHeaders());

      getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);

      // Rellenamos los datos necesarios para la llamada
      MultiValueMap<String, Object> mvm = postMultiValueParams(nomCampos, valores);
      HttpEntity<MultiValueMap<String, Object>> longinEntity = new HttpEntity<MultiValueMap<String, Object>>(mvm, getRequestHeaders());

      // Se aniden los convertidores de mensajes.
      getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

      // Se realiza la llamada.
      respuesta = getRestTemplate().exchange(url, HttpMethod.POST, longinEntity, ResponseLibreUsuarioDTO.class);
      // Any status other than 200 raises WebServiceStatusFailException.
      if (respuesta.getStatusCode() != HttpStatus.OK) {
        throw new WebServiceStatusFailException(); 
      }

      return respuesta.getBody();

    } catch (RestClientException rEx) {
      throw rEx;
    }
  }

  public ResponseLibreUsuarioDTO comprobarEmailLibreDeUsuario() throws UnauthorizedException {

    String url = LOGIN_API_URL;
    try {
      Object[] valores = new Object[] { "Usuario", "mailLibre", 
        this._nickOrMail };
      // The same value goes out under the name mail here; the nick check below sends it under
      // nick.
      String[] nomCampos = new String[] { "s", "fc", "mail" };

      return sendRequestPost(url, nomCampos, valores);
      
    }
    catch (RestClientException rEx) {
      if (rEx.getMessage().contains("401")) {
        throw new UnauthorizedException();
      }
      else
      {
        throw rEx;
      }
    }
  }

  public ResponseLibreUsuarioDTO comprobarNickLibreDeUsuario() throws UnauthorizedException {

    String url = LOGIN_API_URL;
    try {
      Object[] valores = new Object[] { "Usuario", "nickLibre", 
        this._nickOrMail };
      String[] nomCampos = new String[] { "s", "fc", "nick" };

      return sendRequestPost(url, nomCampos, valores);
      
    }
    catch (RestClientException rEx) {
      if (rEx.getMessage().contains("401")) {
        throw new UnauthorizedException();
      }
      else
      {
        throw rEx;
      }
    }
  }
}
