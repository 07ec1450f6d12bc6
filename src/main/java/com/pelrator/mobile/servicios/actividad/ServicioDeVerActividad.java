package com.pelrator.mobile.servicios.actividad;

import com.pelrator.mobile.model.ActividadDTO;
import com.pelrator.mobile.model.actividad.ResponseActividadDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;

public class ServicioDeVerActividad extends ServiciosBasePelraTor {

    private static final int  NUM_ITEMS_DEFAULT = 20;
    private static final int  NUM_ITEM_INI_DEFAULT = 0;
    private String  _idSesion;
    private Integer  _numeroItems;
    private Integer _idItemInicio;
    private String _idConjunto;
    private ActividadDTO.ConjuntoActividadesDTO _cojuntoActividad;

    public ServicioDeVerActividad(Locale locale, String idSesion, Integer numeroItems,
                                  Integer idItemInicio, String idConjunto,
                                  ActividadDTO.ConjuntoActividadesDTO conjuntoActividad) {
        super(locale);
        _idSesion = idSesion;
        // Example: passing null for both numeroItems and idItemInicio asks for the first 20 items,
        // starting at item 0.
        if (numeroItems != null)
            _numeroItems = numeroItems;
        else
            _numeroItems = NUM_ITEMS_DEFAULT;
        if (idItemInicio != null)
            _idItemInicio = idItemInicio;
        else
            _idItemInicio = NUM_ITEM_INI_DEFAULT;
        _idConjunto = idConjunto;
        if (conjuntoActividad != null)
            _cojuntoActividad = conjuntoActividad;
        else
            _cojuntoActividad = ActividadDTO.ConjuntoActividadesDTO.TODO;
    }

    public ResponseActividadDTO obtenerActividad() throws UnauthorizedException,
            WebServiceStatusFailException{

        ResponseEntity<ResponseActividadDTO> response;
        String url = LOGIN_API_URL;
        // Construccion peticion al WS.
        try {
            // fields and values are read pairwise by index, so "s" goes with "Actividad" and "fc"
            // with "ver"; reordering one array without the other sends the wrong parameters.
            String[] fields = {"s", "fc",
                    "idSesion", "numeroItems", "idItemInicio", "idConjunto", "conjuntoActividades"};
            Object[] values = {"Actividad", "ver",
                    _idSesion, _numeroItems, _idItemInicio, _idConjunto, _cojuntoActividad.getCampo()};

            // restQueryString fills params, which is then passed to exchange as the URI variables
            // that RestTemplate expands into the URL.
            List<Object> params = new ArrayList<Object>();
            StringBuilder sb = new StringBuilder(url);
            sb.append("?");
            sb.append(restQueryString(fields, values, params));

            agregarCabeceras(getRequestHeaders());
            HttpEntity<?> requestObject = new HttpEntity<Object>(getRequestHeaders());

            // The Gson converter lets the JSON reply be read into ResponseActividadDTO.
            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());

            response = getRestTemplate().exchange( sb.toString(), HttpMethod.GET, requestObject, ResponseActividadDTO.class, params.toArray());

            // Only 200 OK passes; any other status that reaches this check, even another 2xx, is
            // rejected.
            if (response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
                throw new UnauthorizedException();
            } else if (response.getStatusCode() != HttpStatus.OK) {
                throw new WebServiceStatusFailException();
            }
        }catch (RestClientException e) {
            //Se produjo un 401 u otro status fuera del 2xx
            if(e.getMessage().contains( "401"))
                throw new UnauthorizedException();
            else {
                // Errors whose message lacks "401" are rethrown unchanged as an unchecked
                // RestClientException.
                throw e;
            }
        }
        return response.getBody();
    }

}
