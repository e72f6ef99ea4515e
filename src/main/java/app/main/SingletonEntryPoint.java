/*
 * Empty entry-point interface installed in the singleton component for BaseApplication;
 * HiltBaseApplication casts the application component to it before reading the singleton's
 * providers.
 */
package app.main;

import com.brivinor.photoeditor.base.BaseApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({SingletonComponent.class})
@OriginatingElement(topLevelClass = BaseApplication.class)
public interface SingletonEntryPoint {
}
