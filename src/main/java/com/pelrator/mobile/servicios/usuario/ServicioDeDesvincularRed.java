/*
 * Unlinks a social network of the given type from the session's user. desvincularRed sends
 * idSesion and the getCampo value of the network type as "tipo" through the inherited
 * genericRequestPost. It returns that BaseDTO and maps a 401 message to UnauthorizedException.
 */
package com.pelrator.mobile.servicios.usuario;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.usuario.UsuarioRedesDTO.TipoRedDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import org.springframework.web.client.RestClientException;

public class ServicioDeDesvincularRed extends ServiciosBasePelraTor {
    //******************************************************************************
    //**                          CAMPOS DE LA CLASE
    //******************************************************************************
    private String _idSesion;
    private TipoRedDTO _tipo;
    
    //******************************************************************************
    //**                          CONSTRUCTORES
    //******************************************************************************
    public ServicioDeDesvincularRed(Locale locale,
    		 						String idSesion,
		 							TipoRedDTO tipo) {
    	super(locale,true);
    	
    	_idSesion=idSesion;
    	_tipo=tipo;
    }
    
    //******************************************************************************
    //**                       IMPLEMENTACIÓN DE MÉTODOS
    //******************************************************************************
    public BaseDTO desvincularRed () throws UnauthorizedException, WebServiceStatusFailException {
    	BaseDTO response = null;
        
        try {
            String rest = LOGIN_API_URL;
       
            // The getCampo value sits at index 3 and so goes under "tipo". It is read while
            // building the array, so a null _tipo throws NullPointerException before any request,
            // and that exception is not caught here.
            Object[] prueba={"Usuario",
                "desvincularRed",
                _idSesion,
                _tipo.getCampo()
                };
            
    		String[]nombreParam={"s",
    				"fc",
    				"idSesion",
    				"tipo"
    				};
        
            response = genericRequestPost(rest, nombreParam, prueba);
            
        } catch (RestClientException e) {
            // A message containing "401" becomes UnauthorizedException; other RestClientExceptions
            // are rethrown unchanged.
            if (e.getMessage().contains("401"))
                throw new UnauthorizedException();
            else
                throw e;
        }
        return response;
    }

}
