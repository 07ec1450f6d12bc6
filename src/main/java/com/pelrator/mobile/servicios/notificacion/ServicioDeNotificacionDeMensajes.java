/*
 * Sends a form-encoded POST with s=Notificacion, fc=mensajes, the session id and a 0/1 flag to the
 * inherited LOGIN_API_URL, and returns the body as a ResponseNotificacionDTO. The constructor only
 * stores its inputs. enviarNotificacion builds parallel name and value arrays and passes them to
 * sendRequestPost, which prepares headers and the RestTemplate on every call before the exchange.
 * A status other than 200 becomes WebServiceStatusFailException, and a RestClientException whose
 * message contains "401" becomes UnauthorizedException.
 */
package com.pelrator.mobile.servicios.notificacion;

import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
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
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

public class ServicioDeNotificacionDeMensajes extends ServiciosBasePelraTor {

    private String _idSesion;
    private Boolean _valor;

    public ServicioDeNotificacionDeMensajes(Locale locale, String idSesion, Boolean valor) {
        super(locale, Boolean.valueOf(true));

        _idSesion = idSesion;
        _valor = valor;
    }

    @SneakyThrows
    private ResponseNotificacionDTO sendRequestPost(String pUrl, String[] pParamNames, Object[] pParamValues) {

        ResponseEntity<ResponseNotificacionDTO> response;

        try {
            // This runs before getRequestHeaders is read. The form content type is set after
            // agregarCabeceras, so it is the Content-Type that is sent.
            createHttpHeadersAndRestTemplate(true);
            agregarCabeceras(getRequestHeaders());
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);


            // Names and values are paired by index, so both arrays must have the same length and
            // order.
            MultiValueMap<String, Object> params = postMultiValueParams(pParamNames, pParamValues);
            HttpEntity<?> request = new HttpEntity<>(params, getRequestHeaders());

            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());

            response = getRestTemplate().exchange(pUrl, HttpMethod.POST, request, ResponseNotificacionDTO.class);
            // Any status other than 200 OK counts as a failure, including other 2xx codes such as
            // 201.
            if (response.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        } catch (RestClientException e) {

            throw e;

        }

        return response.getBody();
    }

    public ResponseNotificacionDTO enviarNotificacion() throws UnauthorizedException, WebServiceStatusFailException {

        String url = LOGIN_API_URL;

        try {
            Integer valorNumerico = 0;
            // The flag is sent as an integer: true gives 1 and false keeps 0.
            if(_valor) {
                valorNumerico = 1;
            }

            Object[] _paramValues = {"Notificacion", "mensajes", _idSesion, valorNumerico};

            return sendRequestPost(url, new String[]{"s", "fc", "idSesion", "valor"}, _paramValues);

        } catch (RestClientException e) {
            // A 401 is recognised only by that text in the message; every other client error is
            // rethrown unchanged.
            if (e.getMessage().contains("401")) {
                throw new UnauthorizedException();
            }
            throw e;
        }
    }
}
