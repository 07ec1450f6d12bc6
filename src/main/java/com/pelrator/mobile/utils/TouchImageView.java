package com.pelrator.mobile.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView con zoom de pellizco (de 1x a 4x) y arrastre de la imagen ampliada. La imagen se
 * ajusta centrada a la vista cada vez que cambia la imagen o el tamano.
 */
public class TouchImageView extends ImageView {

	private static final float ZOOM_MAXIMO = 4f;

	private Matrix matriz;
	private float zoom = 1f;
	private final PointF ultimo = new PointF();
	private final ScaleGestureDetector detectorEscala;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		detectorEscala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// This clamps the total zoom to 1..4 and turns it into the step still allowed, so
				// at 3.5x a factor of 1.5 becomes 4 / 3.5 ≈ 1.14.
				float factor = Math.max(1f, Math.min(ZOOM_MAXIMO, zoom * detector.getScaleFactor())) / zoom;
				zoom *= factor;
				matriz.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				ajustarLimites();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		encajar();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		encajar();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		encajar();
	}

	/**
	 * Si la imagen ampliada puede moverse hacia ese lado: negativo, queda imagen oculta a la
	 * izquierda; positivo, a la derecha. Lo usa CustomSwipeViewPager antes de cambiar de pagina.
	 */
	public boolean canScrollHorizontallyFroyo(int direction) {
		RectF imagen = getRectImagen();
		if (imagen == null) {
			return false;
		}
		// One pixel of slack tolerates float rounding when an edge is flush with the view.
		return direction < 0 ? imagen.left < -1 : imagen.right > getWidth() + 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// matriz stays null until encajar has both an image and a size, and until then touches go
		// to ImageView.
		if (matriz == null) {
			return super.onTouchEvent(event);
		}
		detectorEscala.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// Panning follows pointer 0 only.
			ultimo.set(event.getX(0), event.getY(0));
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Sigue el dedo que queda en pantalla.
			int queda = event.getActionIndex() == 0 ? 1 : 0;
			ultimo.set(event.getX(queda), event.getY(queda));
			break;
		case MotionEvent.ACTION_MOVE:
			// While pinching, only the scale moves the image, but ultimo is still updated so
			// panning resumes without a jump.
			if (!detectorEscala.isInProgress()) {
				matriz.postTranslate(event.getX(0) - ultimo.x, event.getY(0) - ultimo.y);
				ajustarLimites();
			}
			ultimo.set(event.getX(0), event.getY(0));
			break;
		}
		return true;
	}

	/**
	 * Vuelve al zoom 1x con la imagen entera centrada en la vista.
	 */
	private void encajar() {
		Drawable drawable = getDrawable();
		// Without an image, a laid-out view or an intrinsic size (a colour drawable reports -1),
		// nothing is fitted and matriz is left as it was.
		if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
			return;
		}
		matriz = new Matrix();
		matriz.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom = 1f;
		setImageMatrix(matriz);
	}

	/**
	 * Centra la imagen en el eje en que cabe y, en el que no, evita que asome un hueco en el borde.
	 */
	private void ajustarLimites() {
		RectF imagen = getRectImagen();
		matriz.postTranslate(desplazamiento(imagen.left, imagen.right, getWidth()),
				desplazamiento(imagen.top, imagen.bottom, getHeight()));
		setImageMatrix(matriz);
	}

	private static float desplazamiento(float inicio, float fin, float vista) {
		if (fin - inicio <= vista) {
			// If the image fits, it is centred. For an image 0..200 in a 300 view, the shift is
			// (300 - 200 - 0) / 2 = 50.
			return (vista - fin - inicio) / 2;
		} else if (inicio > 0) {
			// If the image is larger than the view, a gap at the start edge is pulled back to 0,
			// and a gap at the end is pushed out to the view's edge.
			return -inicio;
		} else if (fin < vista) {
			return vista - fin;
		}
		return 0;
	}

	private RectF getRectImagen() {
		Drawable drawable = getDrawable();
		if (matriz == null || drawable == null) {
			return null;
		}
		RectF imagen = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matriz.mapRect(imagen);
		return imagen;
	}
}
